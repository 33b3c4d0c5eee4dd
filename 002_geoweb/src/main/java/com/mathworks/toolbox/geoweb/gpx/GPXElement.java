/*
 * Pairs an element name with the Type whose handler builds its value, plus occurrence bounds. The
 * two-argument constructor sets both bounds to 1, and only the name and type have getters.
 */
package com.mathworks.toolbox.geoweb.gpx;

import org.geotools.xml.schema.Element;
import org.geotools.xml.schema.Type;

/**
 * Declares a GPX element: its name and the type that handles it.
 */
public class GPXElement implements Element
{
    private String name;
    private Type type;
    private int minOccurs;
    private int maxOccurs;

    public GPXElement(String name, Type type) {
        this(name, type, 1, 1);
    }

    public GPXElement(String name, Type type, int minOccurs, int maxOccurs) {
        this.name = name;
        this.type = type;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }
}
