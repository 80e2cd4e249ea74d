package com.zenrofen.etcar.network.bean;

public class OrderBean {
    private String order_sn;
    private int status;
    private String start_address;
    private String end_address;
    private double expect_price;
    private int trip_type;
    private long create_time;
    private String phone;
    private double payable_price;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public double getExpect_price() {
        return expect_price;
    }

    public int getTrip_type() {
        return trip_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPhone() {
        return phone;
    }

    public double getPayable_price() {
        return payable_price;
    }
}
