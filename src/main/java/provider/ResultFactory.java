/*
 * Contract that turns a Request into a ResultHolder.Result.
 */
package provider;

import results.ResultHolder;

import requests.Request;

public interface ResultFactory {
    ResultHolder.Result createResult(Request request);
}
