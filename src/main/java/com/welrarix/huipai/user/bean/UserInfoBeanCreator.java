/*
 * Rebuilds a UserInfoBean from a Parcel by reading twelve strings and then a byte array, handing
 * each to the matching setter.
 */
package com.welrarix.huipai.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel dest)
    {
        UserInfoBean uib = new UserInfoBean();
        // The parcel must hold the values in exactly this order, user id first and avatar bytes
        // last; nothing is checked, so a shifted layout silently fills each field with its
        // neighbour's value.
        uib.setUserId(dest.readString());
        uib.setAccount(dest.readString());
        uib.setNickName(dest.readString());
        uib.setMobile(dest.readString());
        uib.setEmail(dest.readString());
        uib.setGender(dest.readString());
        uib.setBirthday(dest.readString());
        uib.setProvince(dest.readString());
        uib.setCity(dest.readString());
        uib.setAddress(dest.readString());
        uib.setSignature(dest.readString());
        uib.setAvatarUrl(dest.readString());
        uib.setAvatar(dest.createByteArray());
        return uib;
    }

    @Override
    public final Object[] newArray(int size)
    {
        // A typed array of the requested size, every slot null.
        return new UserInfoBean[size];
    }
}
