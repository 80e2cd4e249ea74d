package com.zenrofen.etcar.network.bean;

public class OrderData {
    private String order_sn;
    private int status;
    private int driver_id;
    private String start_address;
    private String end_address;
    private double start_lat;
    private double start_lng;
    private double end_lat;
    private double end_lng;
    private double expect_price;
    private Integer expect_distance;
    private Integer expect_duration;
    private int trip_type;
    private int trip_mode;
    private long create_time;
    private String phone;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public double getStart_lat() {
        return start_lat;
    }

    public double getStart_lng() {
        return start_lng;
    }

    public double getEnd_lat() {
        return end_lat;
    }

    public double getEnd_lng() {
        return end_lng;
    }

    public double getExpect_price() {
        return expect_price;
    }

    public Integer getExpect_distance() {
        return expect_distance;
    }

    public Integer getExpect_duration() {
        return expect_duration;
    }

    public int getTrip_type() {
        return trip_type;
    }

    public int getTrip_mode() {
        return trip_mode;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getPhone() {
        return phone;
    }
}
