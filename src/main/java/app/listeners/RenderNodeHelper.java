/*
 * Static helpers that forward to platform APIs. They create named RenderNodes for an offscreen
 * layer and its shadow and set a node's position, alpha and overlapping-rendering flag. They also
 * set the capture policy and offloaded playback on audio builders and build video PerformancePoint
 * values. No state is kept between calls, and every method except noOp makes a single platform
 * call.
 */
package app.listeners;

import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;

public abstract class RenderNodeHelper {
    public static RenderNode createLayerNode() {
        return new RenderNode("OffscreenLayer.main");
    }

    public static RenderNode createShadowLayerNode() {
        return new RenderNode("OffscreenLayer.shadow");
    }

    public static void setNodeSize(RenderNode node, int width, int height) {
        // Anchors the node at the origin, so the given size becomes its right and bottom edges.
        // For example, 100 by 50 gives bounds (0, 0, 100, 50).
        node.setPosition(0, 0, width, height);
    }

    public static void setCapturePolicyAllowed(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void setOffloadPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        // Fixed default of 1280 by 720 at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int w, int h, int fps) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(w, h, fps);
    }

    public static void enableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    public static void setNodeBounds(RenderNode node, int l, int t, int r, int b) {
        // Right and bottom are absolute edge coordinates, not a width and height.
        node.setPosition(l, t, r, b);
    }

    public static void setNodeAlpha(RenderNode node, float alpha) {
        node.setAlpha(alpha);
    }

    public static void noOp() {}
}
