/*
 * Holds a request parameter as a mutable name and value, ordered by name and then by value so that
 * a list of them sorts into a repeatable order. equals and hashCode look at the same two fields,
 * so equal parameters hash alike.
 */
package com.zenvomex.mooker.weibo;

import java.io.Serializable;

/**
 * A request parameter (name, value) that can be sorted and compared.
 */
public class Parameter implements Serializable, Comparable<Parameter> {
	
	private static final long serialVersionUID = 8615323564026487853L;

	// +++++ Instance Variables +++++
	
	private String name;
	private String value;
	
	
	// +++++ Constructor / Initialization +++++
	
	/**
	 * Create the parameter
	 * 
	 * @param name
	 * @param value
	 */
	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	
	
	// +++++ Accessing +++++
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
	@Override
	public int compareTo(Parameter another) {
		// Compares names first and values only on a tie, both with String.compareTo, so ("a","10")
		// sorts before ("a","2"). A null name or value on either side throws NullPointerException.
		int val = name.compareTo(another.getName());
		if(val == 0)
			val = value.compareTo(another.getValue());
		
		return val;
	}
	
	
	@Override
	public String toString() {
		return "Parameter [name=" + name + ", value=" + value + "]";
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field hashes as 0.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		
		if (this == obj)
			return true;
		
		if(obj instanceof Parameter) {
			Parameter other = (Parameter) obj;
			// Equality needs both name and value to match with String.equals; a null name or value
			// on this side throws NullPointerException.
			if(this.getName().equals(other.getName())) {
				if(this.getValue().equals(other.getValue()))
					return true;
				else
					return false;
			}
			else {
				return false;
			}
		}
		
		return false;
	}
}
