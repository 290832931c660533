/*
 * Pairs each of three status constants with a drawable resource id, fixed at construction and
 * returned unchanged by getResource.
 */
package kr.telrezo.lib.app.type;

import kr.telrezo.lib.app.R;

public enum MARKER_DRIVER {
    STTUS_7010(R.drawable.map_ico_pilot_03),
    STTUS_7020(R.drawable.map_ico_pilot_02),
    STTUS_7030(R.drawable.map_ico_pilot_01);

    private int rscId;

    MARKER_DRIVER(int rscId) {
        this.rscId = rscId;
    }

    public int getResource() {
        return rscId;
    }
}
