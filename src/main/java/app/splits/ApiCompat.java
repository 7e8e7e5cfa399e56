/*
 * Static wrappers that forward a contextual flag to a notification action builder and a Y rotation
 * to a render node.
 */
package app.splits;

import android.app.Notification;
import android.graphics.RenderNode;

public final class ApiCompat {
    public static void setActionContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    public static void setNodeRotationY(RenderNode renderNode, float rotationY) {
        renderNode.setRotationY(rotationY);
    }
}
