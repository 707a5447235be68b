package com.meltavio.frame.permission;

/**
 * Three possible outcomes of a permission lookup, as listed below.
 */
public enum Permissions {
    GRANTED,  //Granted by the user
    DENIED,   //Denied by the user
    NOT_FOUND //The permission was not found
}
