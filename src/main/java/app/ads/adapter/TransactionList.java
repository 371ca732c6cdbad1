package app.ads.adapter;

import java.util.List;

public final class TransactionList
{
    @JsonName("status")
    public String status;

    @JsonName("data")
    public List<Transaction> items;

    public static final class Transaction
    {
        @JsonName("status")
        public String status;

        @JsonName("address")
        public String address;

        @JsonName("amount")
        public String amount;
    }
}
