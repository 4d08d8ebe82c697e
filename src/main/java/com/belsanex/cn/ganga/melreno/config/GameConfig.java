/*
 * Loads one shared configuration object from a bundled resource on first use, and also carries the
 * role name and id set at runtime. getInstance reads the whole resource through readResource,
 * decodes it with key 7, checks the leading 32-bit value and then reads one byte as mode. The role
 * setters fill fields that payment reads later.
 */
package com.belsanex.cn.ganga.melreno.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

/**
 * Holds the bundled channel configuration and the role data set by the game.
 */
public class GameConfig {
    private static GameConfig instance;

    private String roleName;
    private String roleId;

    /**
     * Login mode read from the configuration file; 0 is passed to the SDK login as true.
     */
    public int mode;

    public static GameConfig getInstance() {
        if (instance == null) {
            try {
                // The instance is assigned before the file is read, so if reading or the check
                // fails it is still returned with mode left at 0, and later calls don't try again.
                instance = new GameConfig();
                // the bundled file is XOR-encoded and starts with a magic number
                IPW asset = readResource();
                byte[] dec = IBH.decodeXorVB1(asset.toByteArray(), 7);
                IPR dr = new IPR(dec);
                int magic = dr.readI32();
                if (magic != -1995896575) {
                    throw new Exception();
                }
                // Only one byte after the magic value is read; anything further in the decoded
                // data is ignored.
                instance.mode = dr.readI8();

            } catch (Throwable e1) {
                Exception n = new Exception(
                        "don't find the necessary configuration file");
                n.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Copies the resource named by IR.Base() plus the configuration file name into a buffer in
     * 1024-byte chunks. Any failure, including a missing resource, gives null, which makes
     * getInstance fail in its catch.
     */
    private static IPW readResource() {
        IPW asset = null;
        InputStream is = null;
        try {
            is = GameConfig.class.getResourceAsStream(IR.Base()
                    + new String(ConfigKeys.configFileName));
            asset = new IPW();
            byte b[] = new byte[1024];
            int r = 0;
            while (true) {
                r = is.read(b, 0, b.length);
                if (r < 0) {
                    break;
                }
                asset.write(b, 0, r);
            }
            return asset;
        } catch (Throwable e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e2) {
                }
            }
        }
    }

    public final String getRoleName() {
        return roleName;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final String getRoleId() {
        return roleId;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }


}
