/*
 * Gson fills these public fields from a JSON body whose rates object holds usd and inr entries,
 * each carrying a numeric rate.
 */
package app.ads.adapter;

import com.google.gson.annotations.SerializedName;

public final class PriceResponse
{
    @SerializedName("rates")
    public Rates rates;

    public static final class Rates
    {
        @SerializedName("usd")
        public Rate usd;

        @SerializedName("inr")
        public Rate inr;
    }

    /** Price of one BTC in a currency. */
    public static final class Rate
    {
        /**
         * A body without this key leaves the Java default of 0.0.
         */
        @SerializedName("rate")
        public double rate;
    }
}
