/*
 * Builds an app message by running a SAX parse over the content that the superclass has already
 * split from any sender prefix. The inner handler writes title, description, url, appId, appName
 * and appType straight into the enclosing instance. It gathers text per tag into builders, applies
 * it when each tag closes, and throws StopParsingException once it has read enough. The
 * constructor swallows that exception and logs any other failure, so a message that is only partly
 * parsed keeps whatever fields were set before the stop. setAppType records the raw type and
 * replaces the message type only when mapType is set.
 */
package app.message;

import android.content.ContentValues;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.AppInfoCache;
import app.cache.BaseCache;
import app.model.MessageFactory.MessageType;
import app.service.ServiceLocator;
import app.util.ViewUtils;

import cancellable.AppContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kotlin.jvm.internal.Reflection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Message of 'appmsg' type.
 */
public final class AppMessage extends TitledMessage {
    /**
     * The message's title.
     */
    @Nullable
    public String title;
    /**
     * The message's description, or the formatted file size.
     */
    @Nullable
    public String description;
    /**
     * The application's id.
     */
    @Nullable
    public String appId;
    /**
     * The url attached to the information.
     */
    @Nullable
    public String url;
    /**
     * The application's name.
     */
    @Nullable
    public String appName;
    /**
     * The original type of the app message, integer.
     */
    public int appType;

    /**
     * When true, setAppType overwrites type with a type derived from the parsed number. When
     * false, the type passed to the constructor stays.
     */
    public final boolean mapType;

    public AppMessage(@NonNull ContentValues values, MessageType type, boolean mapType) {
        super(values, type);
        // This must be assigned before the parse starts, because setAppType reads mapType from
        // inside the handler's callbacks.
        this.mapType = mapType;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        try {
            parser = factory.newSAXParser();
            AppMsgHandler handler = new AppMsgHandler();
            // The parse runs synchronously, so every field the handler sets is already in place
            // when the constructor returns.
            parser.parse(new ByteArrayInputStream(contentString.getBytes(StandardCharsets.UTF_8)), handler);
        } catch (AppMsgHandler.StopParsingException shouldBeHandled) {
            // parsing was stopped on purpose
        } catch (Throwable th) {
            // This also catches a NumberFormatException thrown when the url tag closes. Any fields
            // set before the failure are kept.
            ViewUtils.logError("failed to parse app xml for " + getMsgId(), th);
        }
    }

    /**
     * Records the app type and, if enabled, maps it to a message type.
     */
    public static final void setAppType(AppMessage message, int appType) {
        // appType is recorded even when mapType is false, so the raw number is always available.
        message.appType = appType;
        if (message.mapType) {
            // Several numbers share a type: 1 and 5 give SHARED_URL, 3 and 76 give MUSIC, 6 and 74
            // give FILE, and 7 and 33 give WCX_SHARED. Any other value gives UNKNOWN, which makes
            // TitledMessage.getLabel return null.
            switch (appType) {
                case 1:
                case 5:
                    message.type = MessageType.SHARED_URL;
                    break;
                case 2:
                    message.type = MessageType.IMAGE;
                    break;
                case 3:
                    message.type = MessageType.MUSIC;
                    break;
                case 4:
                    message.type = MessageType.VIDEO_URL;
                    break;
                case 6:
                    message.type = MessageType.FILE;
                    break;
                case 7:
                    message.type = MessageType.WCX_SHARED;
                    break;
                case 8:
                    message.type = MessageType.GIF;
                    break;
                case 19:
                    message.type = MessageType.FORWARD;
                    break;
                case 33:
                    message.type = MessageType.WCX_SHARED;
                    break;
                case 36:
                    message.type = MessageType.SHARE;
                    break;
                case 46:
                    message.type = MessageType.NOTIFICATION;
                    break;
                case 17:
                    message.type = MessageType.LOCATION_SHARE;
                    break;
                case 53:
                    message.type = MessageType.SOLITAIRE;
                    break;
                case 57:
                    message.type = MessageType.REPLY;
                    break;
                case 74:
                    message.type = MessageType.FILE;
                    break;
                case 76:
                    message.type = MessageType.MUSIC;
                    break;
                case 2000:
                    message.type = MessageType.TRANSFER;
                    break;
                case 2001:
                    message.type = MessageType.HONG_BAO;
                    break;
                default:
                    message.type = MessageType.UNKNOWN;
            }
        }
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getExtra() {
        return description;
    }

    @Nullable
    @Override
    public String getLabel() {
        // appName is filled in startElement from the app info cache. When the cache has no entry,
        // the label falls back to the type label.
        return TextUtils.isEmpty(appName) ? super.getLabel() : appName;
    }

    /**
     * This is a non-static inner class, so each handler writes into the AppMessage that created
     * it.
     */
    public final class AppMsgHandler extends DefaultHandler {

        /**
         * Holds the qualified name of the element being read, until it ends. Character data is
         * routed by this name.
         */
        public String mCurrentTag;
        /**
         * SAX may split an element's text across several characters calls, so the text is
         * accumulated here. Only mTextBuilder is ever cleared, so text from repeated tags of the
         * other names is appended together.
         */
        public final StringBuilder mTitleBuilder = new StringBuilder();
        public final StringBuilder mTextBuilder = new StringBuilder();
        public final StringBuilder mTypeBuilder = new StringBuilder();
        public final StringBuilder mUrlBuilder = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Every element, including ones that are ignored, replaces the current tag, so text is
            // collected only for the innermost open element.
            mCurrentTag = qName;
            if (Objects.equals(qName, "appmsg")) {
                appId = attributes.getValue("appid");
                // The app name is looked up by appId and may come back null.
                BaseCache cache = (AppInfoCache) ServiceLocator.get(Reflection.getOrCreateKotlinClass(AppInfoCache.class));
                appName = (String) cache.get(appId == null ? null : appId);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // The tag is null after any closing tag, until the next element starts.
            if (mCurrentTag != null) {
                StringBuilder current;
                switch (mCurrentTag) {
                    case "title":
                        current = mTitleBuilder;
                        break;
                    // Both tags fill the same builder; des empties it when it ends.
                    case "des":
                    case "totallen":
                        current = mTextBuilder;
                        break;
                    case "type":
                        current = mTypeBuilder;
                        break;
                    case "url":
                        current = mUrlBuilder;
                        break;
                    default:
                        return;
                }
                current.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Text after a closing tag, such as indentation, belongs to no field.
            mCurrentTag = null;
            switch (qName) {
                case "title":
                    String title = mTitleBuilder.toString();
                    if (!TextUtils.isEmpty(title)) {
                        AppMessage.this.title = title;
                    }
                    break;
                case "des":
                    String desc = mTextBuilder.toString();
                    if (!TextUtils.isEmpty(desc)) {
                        description = desc;
                    }
                    mTextBuilder.setLength(0);
                    break;
                case "url":
                    String link = mUrlBuilder.toString();
                    if (!TextUtils.isEmpty(link)) {
                        url = link;
                    }
                    // This parses whatever mTypeBuilder holds at this point. An empty or
                    // non-numeric value throws NumberFormatException, which is not caught here and
                    // reaches the constructor's generic catch.
                    setAppType(AppMessage.this, Integer.parseInt(mTypeBuilder.toString()));
                    // Only type 6 keeps parsing, so its totallen can replace the description. For
                    // example, type 2 stops right after url.
                    if (appType != 6) {
                        throw new StopParsingException();
                    }
                    break;
                case "totallen":
                    try {
                        // The byte count is formatted as a readable size and replaces any des
                        // text. If the number is bad, the description is left as it was. Parsing
                        // stops in both cases.
                        description = Formatter.formatFileSize(AppContext.getContext(), Long.parseLong(mTextBuilder.toString()));
                    } catch (NumberFormatException ignore) {
                    }
                    throw new StopParsingException();
                case "type":
                    try {
                        // This sets the type early; the url tag sets it again from the same
                        // builder.
                        setAppType(AppMessage.this, Integer.parseInt(mTypeBuilder.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        throw new StopParsingException();
                    }
                    break;
            }
        }

        /**
         * It extends SAXException so it can pass through the parser, and the constructor catches
         * it by its own type.
         */
        public final class StopParsingException extends SAXException {
            public StopParsingException() {
                super("stop parsing manually");
            }
        }
    }
}
