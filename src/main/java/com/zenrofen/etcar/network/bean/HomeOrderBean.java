package com.zenrofen.etcar.network.bean;

public class HomeOrderBean {
}
