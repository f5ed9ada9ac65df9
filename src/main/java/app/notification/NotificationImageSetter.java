/*
 * A one-argument callback that puts a received Bitmap into the main image view of the captured
 * RemoteViews, then lowers the shared NotificationState pending count by one.
 */
package app.notification;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.drabetia.drabetia_carr_app.R;

import kotlin.Unit;

final class NotificationImageSetter extends Lambda<Unit> implements Function1<Bitmap, Unit> {
        final RemoteViews views;

        @Override
        public Unit invoke(Bitmap obj) {
            setImage(obj);
            return Unit.INSTANCE;
        }

        public final void setImage(Bitmap bitmap) {
            this.views.setImageViewBitmap(R.id.main_image_view, bitmap);
            NotificationHelper companion = NotificationState.companion;
            int pending = NotificationState.getPendingCount();
            // Decrements only after the image is set; with a count of 2, one call leaves 1.
            NotificationState.setPendingCount(pending - 1);
        }

        NotificationImageSetter(RemoteViews remoteViews) {
            super(1);
            this.views = remoteViews;
        }
    }
