// Stand-in for the FaceUnity beauty SDK's Java wrapper (com.faceunity.FaceU), which no registry serves.
// A renderer: plain stand-in. It keeps the effect, filter, face shape and beauty levels it is given, loads them
// as items of the native stand-in (com.faceunity.wrapper.faceunity) frame by frame, and renders nothing.
package com.faceunity;

import com.faceunity.wrapper.faceunity;

import app.faceunity.ui.FaceULayout;

public class FaceU {

    /** Layout of the frame buffers handed in: NV21 (YUV420SP) or I420 (YUV420P). */
    public enum VIDEO_FRAME_FORMAT {
        I420, NV21
    }

    private static final int EFFECT = 0;
    private static final int BEAUTY = 1;
    /** Item handles of the loaded effect and beauty items; 0 = none. */
    private static final int[] items = new int[2];
    private static int nextItem = 1;

    private FaceULayout layout;
    private int frameWidth;
    private int frameHeight;
    private int frameId;
    private String effect = "none";
    private String loadedEffect;
    private String filter = "origin";
    private int faceShape = 3;
    private float blurLevel;
    private float colorLevel;
    private float redLevel;
    private float cheekThinning;
    private float eyeEnlarging;
    private float faceShapeLevel;

    public void setLayout(FaceULayout layout) {
        this.layout = layout;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFaceShape(int faceShape) {
        this.faceShape = faceShape;
    }

    public void setBlurLevel(int level) {
        this.blurLevel = level;
    }

    public void setCheekThinning(int value, int max) {
        this.cheekThinning = value / (float) max;
    }

    public void setColorLevel(int value, int max) {
        this.colorLevel = value / (float) max;
    }

    public void setEyeEnlarging(int value, int max) {
        this.eyeEnlarging = value / (float) max;
    }

    public void setFaceShapeLevel(int value, int max) {
        this.faceShapeLevel = value / (float) max;
    }

    public void setRedLevel(int value, int max) {
        this.redLevel = value / (float) max;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    /** Destroys the loaded items; the next frame loads them again. */
    public void release() {
        for (int i = 0; i < items.length; i++) {
            faceunity.fuDestroyItem(items[i]);
            items[i] = 0;
        }
        loadedEffect = null;
    }

    /** A new camera or frame size: face tracking starts again from frame 0. */
    public void onCameraChange() {
        frameId = 0;
    }

    /** Loads the chosen effect as an item when it changed ("none" unloads it). */
    public void loadEffect() {
        if (effect.equals(loadedEffect)) {
            return;
        }
        faceunity.fuDestroyItem(items[EFFECT]);
        items[EFFECT] = "none".equals(effect) ? 0 : nextItem++;
        loadedEffect = effect;
    }

    public void loadBeauty() {
        if (items[BEAUTY] == 0) {
            items[BEAUTY] = nextItem++;
        }
    }

    /** Sets the kept filter, face shape and levels on the beauty item. */
    public void applyBeautyParams() {
        int beauty = items[BEAUTY];
        faceunity.fuItemSetParam(beauty, "filter_name", filter);
        faceunity.fuItemSetParam(beauty, "face_shape", faceShape);
        faceunity.fuItemSetParam(beauty, "blur_level", blurLevel);
        faceunity.fuItemSetParam(beauty, "color_level", colorLevel);
        faceunity.fuItemSetParam(beauty, "red_level", redLevel);
        faceunity.fuItemSetParam(beauty, "cheek_thinning", cheekThinning);
        faceunity.fuItemSetParam(beauty, "eye_enlarging", eyeEnlarging);
        faceunity.fuItemSetParam(beauty, "face_shape_level", faceShapeLevel);
    }

    public int nextFrameId() {
        return frameId++;
    }

    public static int[] getItems() {
        return items;
    }
}
