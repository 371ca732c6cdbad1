package app.ads.adapter;

public final class PriceResponse
{
    @JsonName("rates")
    public Rates rates;

    public static final class Rates
    {
        @JsonName("usd")
        public Rate usd;

        @JsonName("inr")
        public Rate inr;
    }

    /** Price of one BTC in a currency. */
    public static final class Rate
    {
        @JsonName("rate")
        public double rate;
    }
}
