/*
 * Hands out one adapter of each kind, created on the first call to its getter and returned again
 * on every later call to the same factory. State kept inside an adapter lasts as long as the
 * factory that created it, such as the pay info in ChargerImpl or the login listener in
 * UserManagerImpl.
 */
package com.belsanex.cn.ganga.melreno.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

/**
 * Creates the channel adapter implementations lazily.
 */
public class AdapterFactory implements IAdapterFactory {

    private ChargerImpl chargerImpl;
    private FloatViewActivityStub activityStubImpl;
    private ExiterImpl exiterImpl;
    private UserManagerImpl userManagerImpl;
    private ExtendImpl extend;

    @Override
    public ICharger charger() {
        if (chargerImpl == null) {
            chargerImpl = new ChargerImpl();
        }
        return chargerImpl;
    }

    @Override
    public IActivityStub activityStub() {
        if (activityStubImpl == null) {
            activityStubImpl = new FloatViewActivityStub();
        }
        return activityStubImpl;
    }

    @Override
    public IExiter exiter() {
        if (exiterImpl == null) {
            exiterImpl = new ExiterImpl();
        }
        return exiterImpl;
    }

    @Override
    public IUserManager userManager() {
        if (userManagerImpl == null) {
            userManagerImpl = new UserManagerImpl();
        }
        return userManagerImpl;
    }

    @Override
    public IExtend extend() {
        if (extend == null) {
            extend = new ExtendImpl();
        }
        return extend;
    }

}
