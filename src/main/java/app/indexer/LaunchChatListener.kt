/*
 * Handles a dialog button press by opening the current contact's chat through a remote service
 * when a user mapping exists. Otherwise it asks AppContext to request that mapping. The launch
 * command is built from the mapping's activityLaunchFormat and sent in a binder transaction, and
 * any failure is logged and reported with a toast.
 */
package app.indexer

import android.content.DialogInterface
import android.os.Parcel
import android.widget.Toast
import cancellable.AppContext
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.util.logError
import app.util.toast
import top.lanmetor.webackup.R

class LaunchChatListener (val dialog : ContactDetailsDialog):DialogInterface.OnClickListener {
    
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (Environment.instance.hasUserMapping()){
            val viewModel = dialog.contactViewModel
            runCatching {
                // A missing service, a null current contact or a remote exception rethrown by
                // readException all end in onFailure.
                val service = ProviderServiceManager.requireService()
                val command = String.format(
                    Environment.instance.getUserMapping().activityLaunchFormat,
                    "android.intent.action.VIEW", "com.tencent.mm", 1,
                    viewModel.contactLiveData.value!!.username
                )
                // Ask the remote service to run the launch command once
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeString(command)
                    service.asBinder().transact(R.id.code_exec_shell_one_shot, data, reply, 0)
                    reply.readException()
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    data.recycle()
                    reply.recycle()
                }
            }.onFailure {
                logError(it)
                toast(Toast.LENGTH_SHORT, R.string.launch_chat_failed)
            }
        }else AppContext.requestUserMapping(dialog,true)
    }
}
