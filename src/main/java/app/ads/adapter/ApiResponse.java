/*
 * Gson-mapped server reply holding a status string and message text.
 */
package app.ads.adapter;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse
{
    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;
}
