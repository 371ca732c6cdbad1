package app.ads.adapter;

public final class ApiResponse
{
    @JsonName("status")
    public String status;

    @JsonName("msg")
    public String msg;
}
