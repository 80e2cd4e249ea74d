package com.zenrofen.etcar.network.bean;

public class InviteOrderBean {
}
