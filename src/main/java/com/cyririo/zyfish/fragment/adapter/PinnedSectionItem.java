/*
 * One row of the pinned-section list. type selects a header or a campaign row, sectionText fills a
 * header, entitie fills a campaign row, and the optional listener receives want-button taps.
 */
package com.cyririo.zyfish.fragment.adapter;

import com.cyririo.zyfish.domain.campaign.CampaignEntity;

import java.io.Serializable;

public class PinnedSectionItem implements Serializable {

        public final int type;
        public final String sectionText;

        /**
         * ITEM and SECTION double as ListView view type indexes, so they must stay 0 and 1.
         */
        public static final int ITEM = 0;

        public static final int SECTION = 1;

        public CampaignEntity entitie;

        public PinnedSectionAdapter.OnPinnedSectionIwantClickListener onPinnedSectionIwantClickListener;

        /**
         * Leaves entitie and the listener null, which suits SECTION rows because the adapter reads
         * entitie only for ITEM rows.
         */
        public PinnedSectionItem(int type, String text) {

            this.type = type;
            sectionText = text;

        }

        public PinnedSectionItem(CampaignEntity entitie, int type, String text) {
            this.entitie =entitie;
            this.type = type;
            sectionText = text;

        }

    public PinnedSectionItem(CampaignEntity entitie, int type, String text,PinnedSectionAdapter.OnPinnedSectionIwantClickListener onPinnedSectionIwantClickListener) {
        this.entitie = entitie;
        this.type = type;
        sectionText = text;

        this.onPinnedSectionIwantClickListener = onPinnedSectionIwantClickListener;

    }


}
