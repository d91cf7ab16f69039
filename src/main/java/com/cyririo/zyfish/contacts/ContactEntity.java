package com.cyririo.zyfish.contacts;

import java.io.Serializable;

/**
 * Equality needs both name and random to match; the random part keeps two contacts with the same
 * name as distinct keys in a HashMap.
 */
public class ContactEntity implements Serializable{

	private String name;
	
	private int random;
	
	public ContactEntity(String name, int random) {
		this.name = name;
		this.random = random;
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(!(o instanceof ContactEntity)) {
			return false;
		}
		ContactEntity o1 = (ContactEntity) o;
		if(this.name.equals(o1.name) && this.random == o1.random) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals, but a random of 0 maps every name to hash 0.
		return name.hashCode() * random;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
}
