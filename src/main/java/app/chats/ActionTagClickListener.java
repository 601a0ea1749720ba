package app.chats;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Reads the tag stored under the view's own id. A missing tag or any non-PopupMenu tag is ignored.
 */
public final class ActionTagClickListener implements View.OnClickListener {
    
    public ActionTagClickListener() {
    }
    
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag(view.getId());
        PopupMenu popup;
        if (tag instanceof PopupMenu) {
            popup = (PopupMenu) tag;
        } else {
            popup = null;
        }
        
        if (popup != null) {
            popup.show();
        }
        
    }
}
