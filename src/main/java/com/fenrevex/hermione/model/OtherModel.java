package com.fenrevex.hermione.model;

/**
 * 其他Model
 */
@SuppressWarnings("unused")
public class OtherModel extends BaseModel {

}
