/*
 * Provides a lazily created singleton with no fields or behaviour; the nested holder class builds
 * the one instance on the first getInstance call.
 */
package com.fenvemex.patient.utils;

import com.base.BaseData;

public class A_TempHelper implements BaseData
{

    private static class InstanceHolder
    {
        private static final A_TempHelper instance = new A_TempHelper();
    }

    public static A_TempHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private A_TempHelper()
    {

    }

}
