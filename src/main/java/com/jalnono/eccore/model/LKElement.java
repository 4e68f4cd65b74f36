package com.jalnono.eccore.model;

import b.d.d.x.c_2;

import java.util.ArrayList;

/**
 * Fields are package-private and read directly, with no getters.
 */
class LKElement {

    @c_2("elements")
    ArrayList<LKElementsList> elementList;

}
