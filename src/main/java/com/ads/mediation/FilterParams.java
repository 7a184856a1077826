package com.ads.mediation;

/**
 * The filters of the filter bar, in display order. FilterFactory builds each one; the label is
 * the text under its thumbnail. NOFILTER leaves the picture as it is.
 */
public enum FilterParams {
    NOFILTER("Original"),
    MONO("Mono"),
    AMBER("Amber"),
    VINTAGE("Vintage"),
    WARM("Warm"),
    COOL("Cool"),
    VIVID("Vivid"),
    FADE("Fade"),
    INVERT("Invert"),
    LOMO("Lomo"),
    NOIR("Noir"),
    PUNCH("Punch");

    private final String label;

    FilterParams(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
