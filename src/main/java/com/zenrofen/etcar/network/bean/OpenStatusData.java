/*
 * Plain data holder for the result of the openStatus call in IBaseApi, with a getter and setter
 * for each field and no logic. Fields that are never set read 0 for numbers and null for Strings.
 * Start coordinates are Strings while end coordinates are ints, so callers read the two pairs
 * differently.
 */
package com.zenrofen.etcar.network.bean;

public class OpenStatusData {

  private int car_business;
  private String business_time;
  private int listening_status;
  private int complete_order_num;
  /**
   * start_time and end_time are held as int, while business_time is a String.
   */
  private int start_time;
  private int end_time;
  /**
   * money and turnover_rate are the only double fields; every other number here is an int.
   */
  private double money;
  private int order_num;
  /**
   * start_lng and start_lat are Strings, so any numeric use needs the caller to parse them.
   */
  private String start_lng;
  private String start_lat;
  /**
   * end_lng and end_lat are ints, so this object keeps no fractional part for them.
   */
  private int end_lng;
  private int end_lat;
  private double turnover_rate;

  public String getBusiness_time() {
    return business_time;
  }

  public void setBusiness_time(String business_time) {
    this.business_time = business_time;
  }

  public int getListening_status() {
    return listening_status;
  }

  public void setListening_status(int listening_status) {
    this.listening_status = listening_status;
  }

  public int getComplete_order_num() {
    return complete_order_num;
  }

  public void setComplete_order_num(int complete_order_num) {
    this.complete_order_num = complete_order_num;
  }

  public int getStart_time() {
    return start_time;
  }

  public void setStart_time(int start_time) {
    this.start_time = start_time;
  }

  public int getEnd_time() {
    return end_time;
  }

  public void setEnd_time(int end_time) {
    this.end_time = end_time;
  }

  public double getMoney() {
    return money;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public int getOrder_num() {
    return order_num;
  }

  public void setOrder_num(int order_num) {
    this.order_num = order_num;
  }

  public String getStart_lng() {
    return start_lng;
  }

  public void setStart_lng(String start_lng) {
    this.start_lng = start_lng;
  }

  public String getStart_lat() {
    return start_lat;
  }

  public void setStart_lat(String start_lat) {
    this.start_lat = start_lat;
  }

  public int getEnd_lng() {
    return end_lng;
  }

  public void setEnd_lng(int end_lng) {
    this.end_lng = end_lng;
  }

  public int getEnd_lat() {
    return end_lat;
  }

  public void setEnd_lat(int end_lat) {
    this.end_lat = end_lat;
  }

  public double getTurnover_rate() {
    return turnover_rate;
  }

  public void setTurnover_rate(double turnover_rate) {
    this.turnover_rate = turnover_rate;
  }

  public int getCar_business() {
    return car_business;
  }

  public void setCar_business(int car_business) {
    this.car_business = car_business;
  }
}
