/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.drarafen.app.models;

public class Data {
}
