package app.chats;

import android.view.View;

import androidx.appcompat.widget.d1_2;

/**
 * Reads the tag stored under the view's own id. A missing tag or any non-d1_2 tag is ignored.
 */
public final class ActionTagClickListener implements View.OnClickListener {
    
    public ActionTagClickListener() {
    }
    
    @Override
    public final void onClick(View view) {
        int index = ChatDetailsDialog.ZERO_INDEX;
        Object tag = view.getTag(view.getId());
        d1_2 popup;
        if (tag instanceof d1_2) {
            popup = (d1_2) tag;
        } else {
            popup = null;
        }
        
        if (popup != null) {
            popup.b();
        }
        
    }
}
