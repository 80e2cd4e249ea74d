/*
 * A read-only holder for a user's id, name, car number, num, score, avatar and token. It has only
 * getters and no setters, so each field stays 0, 0.0 or null unless something outside this class
 * fills it.
 */
package com.zenrofen.etcar.network.bean;

public class UserBean {
    private int id;
    private String name;
    private String car_number;
    private int num;
    private double score;
    private String avatar;
    private String token;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCar_number() {
        return car_number;
    }

    public int getNum() {
        return num;
    }

    public double getScore() {
        return score;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }
}
