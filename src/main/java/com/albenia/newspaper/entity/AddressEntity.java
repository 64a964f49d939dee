package com.albenia.newspaper.entity;

import java.io.Serializable;

/**
 * A user's delivery address, sent as param.address by UserApi.addOrEditAddress.
 */
public class AddressEntity implements Serializable {

}
