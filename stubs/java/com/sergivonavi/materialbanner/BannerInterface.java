// Stand-in for the MaterialBanner library, which no registry serves: the interface a banner's
// button listener receives, with the members this app uses.
package com.sergivonavi.materialbanner;

public interface BannerInterface {

    /** Hides the banner. */
    void dismiss();

    /** Called when one of the banner's buttons is clicked. */
    interface OnClickListener {
        void onClick(BannerInterface banner);
    }
}
