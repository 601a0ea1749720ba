package app.progress;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.res.Resources;
import androidx.lifecycle.LifecycleOwnerKt;

import app.databinding.AvatarItemBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.wbk.importer.WbkMetadata;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

/**
 * Fills llAvatars with overlapping avatar views sized to its measured width, so it must run after
 * layout.
 */
public final class AvatarStripUpdater implements Runnable {
    public final WbkImporterDialog dialog;
    public final WbkMetadata metadata;

    public AvatarStripUpdater(TextView anchor, WbkMetadata metadata, WbkImporterDialog dialog) {
        this.metadata = metadata;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int size = this.metadata.exportedTalkers.size();
        int width = this.dialog.getBinding().llAvatars.getWidth();
        // Default step is -10dp, so each avatar shifts 10dp further left than the previous one.
        float spacing = (-10) * AvatarStripUpdater.metrics().density;
        int availableWidth = width - ((int) ((AvatarStripUpdater.metrics().density * 10) + 0.5f));
        // Each slot is 30dp after a 10dp reserve; for example, 400px at density 2 gives (400 - 20)
        // / 60 = 6 slots.
        int maxAvatars = availableWidth / ((int) ((AvatarStripUpdater.metrics().density * 30) + 0.5f));
        if (size < maxAvatars) {
            // When every avatar fits, they spread across the width, capped at 8dp. For example,
            // 400px, density 2 and 3 avatars give (400 - 240) / 2 = 80, capped to 16px.
            spacing = Math.min(8 * AvatarStripUpdater.metrics().density, (width - ((AvatarStripUpdater.metrics().density * 40) * size)) / (size - 1));
        }
        // At most maxAvatars views are inflated, however many talkers were exported.
        int count = Math.min(maxAvatars, size);
        for (int i = 0; i < count; i++) {
            ShapeableImageView avatarView = AvatarItemBinding.inflate(this.dialog.getLayoutInflater(), this.dialog.getBinding().llAvatars, true).ivAvatar;
            avatarView.setTranslationX(i * spacing);
            // The last slot shows a "more" marker when not every avatar fits
            if (maxAvatars < size && i == count - 1) {
                avatarView.setImageResource(R.drawable.ic_baseline_more_horiz_24);
                avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // The other slots load their avatars asynchronously in the dialog's scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CascadeAvatarsCoroutine(this.dialog, this.metadata, i, avatarView));
            }
        }
    }

    // The screen's display metrics, which the sizes in dp are scaled by.
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
