// Stand-in for EasyImage, which no registry serves here: where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CAMERA_IMAGE,
    CAMERA_VIDEO,
    GALLERY,
    DOCUMENTS,
    CHOOSER
}
