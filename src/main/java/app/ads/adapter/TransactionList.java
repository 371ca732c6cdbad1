/*
 * Gson model for a transaction-list reply: a status plus the JSON "data" array read into items,
 * with each entry holding status, address and amount as strings.
 */
package app.ads.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TransactionList
{
    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public List<Transaction> items;

    public static final class Transaction
    {
        @SerializedName("status")
        public String status;

        @SerializedName("address")
        public String address;

        @SerializedName("amount")
        public String amount;
    }
}
