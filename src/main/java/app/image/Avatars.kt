@file:JvmName("Avatars")

package app.image

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import avatar.AvatarSetter
import kotlinx.coroutines.launch
import top.lanmetor.webackup.R

/**
 * Shows the avatar file at [path] (a file of the chat app, read through the privileged service)
 * once it is loaded in [owner]'s scope; the default avatar meanwhile, for no path and on failure.
 */
fun ImageView.loadAvatar(owner: LifecycleOwner, path: String?) {
    setImageResource(R.drawable.ic_default_avatar)
    if (path != null) owner.lifecycleScope.launch { AvatarSetter(this@loadAvatar, path).setAvatar() }
}
