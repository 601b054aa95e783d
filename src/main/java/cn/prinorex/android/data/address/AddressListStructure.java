package cn.prinorex.android.data.address;

import cn.prinorex.android.data.BaseBean;

import java.util.List;

/**
 * The user's shipping addresses.
 */
public class AddressListStructure extends BaseBean<List<AddressBean>> {
}
