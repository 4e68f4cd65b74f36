package com.jalnono.eccore.model;

import b.d.d.x.c_2;

import java.util.ArrayList;

/**
 * identifier is the string returned as the picture URL. It may be null.
 */
class LKIdentifiers {

    @c_2("identifier")
    String identifier;

    @c_2("elements")
    ArrayList<LKElementsList> elements;

}
