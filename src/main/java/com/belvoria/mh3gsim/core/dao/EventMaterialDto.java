package com.belvoria.mh3gsim.core.dao;

/**
 * One event material row; only the name is read.
 */
public class EventMaterialDto {
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
