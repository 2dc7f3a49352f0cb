/*
 * Holds three public string fields, all null until assigned.
 */
package com.drarafen.app.models;

public class Sponsor {
    public String no;
    public String n;
    public String msg;
}
