package com.uc.customview.iconbar;

public final class EaseCurve {
    private static final float RATIO = (float) (Math.log(0.75) / Math.log(0.9));
    //ease curve lookup table
    private static final float[] LOOKUP_TABLE = new float[101];
    private static final float SCALE;
    private static float NORMALIZER;

    static {
        //Initialise ease curve lookup table.
        float low = 0f;
        // low is not reset per entry: targets rise with i, so the previous root is a valid lower
        // bound for the bisection.
        for (int i = 0; i <= 100; i++) {
            float linear = i / (float) 100, high = 1f, ratio, coef;
            do {
                ratio = (high - low) / 2f + low;
                float inverse = 1f - ratio,
                        blend = 0.4f * inverse + 0.6f * ratio;
                coef = 3f * ratio * inverse;

                float bezier = coef * blend + ratio * ratio * ratio;
                // Bisection stops once the curve is within 0.00001 of the target.
                if (Math.abs(bezier - linear) < 0.00001)
                    break;

                if (bezier > linear)
                    high = ratio;
                else
                    low = ratio;

            } while (true);

            //the lookup table is the actual position on curve
            LOOKUP_TABLE[i] = ratio * ratio * ratio + coef;
        }
        // The last entry is pinned to exactly 1.
        LOOKUP_TABLE[100] = 1.0f;

        float f = 5f * 1.6f;
        // SCALE is 8, so ease(1) evaluates the curve at t2 = 8.
        SCALE = f;
        // ease() already multiplies by NORMALIZER, so it has to be 1 while measuring ease(1)
        NORMALIZER = 1.0f;
        // Dividing by ease(1) makes ease(1) return exactly 1.
        NORMALIZER = 1.0f / ease(1.0f);
    }


    /**
     * Both branches give about 0.368 at t2 = 1, so the curve has no jump there.
     */
    static float ease(float t) {
        float t2 = t * SCALE;
        if (t2 < 1f)
            return NORMALIZER * (t2 - (1f - (float) Math.exp(-t2)));
        else
            return NORMALIZER * ((1f - (float) Math.exp(1f - t2)) * 0.63212055f + 0.36787945f);
    }
}
