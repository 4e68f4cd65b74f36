package com.jalnono.eccore.model;

import b.d.d.x.c_2;

import java.util.ArrayList;

/**
 * identifiers may be null or empty. LInkedinV2Data checks both before use.
 */
class LKElementsList {

    @c_2("identifiers")
    ArrayList<LKIdentifiers> identifiers;

    @c_2("artifact")
    String artifact;

}
