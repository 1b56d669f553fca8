/*
 * Maps one locally saved user to a row of the db_user table through ORMLite field annotations.
 * ORMLite builds rows with the no-argument constructor and fills the fields by reflection. The key
 * column is generated. Every other column is named after its field.
 */
package com.renlelio.dispatch.entity.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的登录用户 (一行一个用户)。UserDao 按列名 "userid" 查询。
 */
@DatabaseTable(tableName = "db_user")
public class DB_User {

    /**
     * The database assigns this on insert, so leave it 0 before creating the row. It is separate
     * from userid.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Neither unique nor indexed, so the table can hold several rows with the same userid, and a
     * query on this column can return more than one.
     */
    @DatabaseField(columnName = "userid")
    private String userid;

    @DatabaseField(columnName = "officeId")
    private String officeId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "password")
    private String password;

    // ORMLite 需要无参构造
    public DB_User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
