/*
 * Wraps an ORMLite DAO over the DB_User table and looks rows up by the string userid column rather
 * than by the integer primary key. Lookup, delete and update first find the first row whose userid
 * matches, then act on that row's integer id. Each SQLException is printed and swallowed, so
 * callers get false, null or no effect instead of an exception.
 */
package com.renlelio.dispatch.entity.database;

import android.content.Context;

import com.renlelio.dispatch.utils.DatabaseHelper;
import com.renlelio.dispatch.utils.Log;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 *	数据库-入口
 */
public class UserDao {

	OrmLiteSqliteOpenHelper helper = null;
	Dao<DB_User, Integer> dao;
	private Context mContext;

	public UserDao(Context context) {

		mContext = context.getApplicationContext();
		helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
		try {
			dao = helper.getDao(DB_User.class);
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	// 插入一条数据
	public void saveUser(DB_User user) {
		try {
			dao.create(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}


	//判断是否存在该数据
	public boolean isExist(String userid)  {

		DB_User bean = null;
		try {
			// Only the first match is read, so duplicate userid rows still count as one hit, and a
			// failed query also reports false.
			bean = dao
					.queryBuilder().where().eq("userid", userid)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		if (bean != null) {

			return true;
		}

		else {

			return false;
		}
	}

	//判断数据库是否为空
	public boolean isExist()  {

		int size = 0;
		try {
			// Loads every row only to count them, so true means the table holds at least one user.
			size = dao.queryForAll().size();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		if(size > 0){

			return true;
		}else{
			return false;
		}

	}

	//查询数据表所有数据
	public List<DB_User> getQueryForAll(){

		// Returns null, not an empty list, when the query fails.
		List<DB_User> list = null;
		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}


	public DB_User findQueryByUserid(String userid) {

		DB_User bean = null;

		try {

			bean = dao
					.queryBuilder().where().eq("userid", userid)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bean;
	}


	//删除某条数据
	public void deleteUserid(String userid) {
		try {
			DB_User bean = dao
					.queryBuilder().where().eq("userid", userid)
					.queryForFirst();
			// An unknown userid does nothing; otherwise only the first matching row is removed by
			// its primary key.
			if (bean == null) {
				return;
			}
			Log.e("TAG","delete -id--"+bean.getId());
			dao.deleteById(bean.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}


	}

	// 删除全部数据
	public void deleteALL() {

		try {
			// A delete builder with no where clause removes every row.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}


	}

	//更新某条数据
	public void updateUser(String userid, DB_User user) {
		DB_User bean = findQueryByUserid(userid);
		if (bean != null) {
			try {
				// Copying the stored primary key into the new object makes update overwrite that
				// row; with no matching userid nothing is written.
				user.setId(bean.getId());
				dao.update(user);
				Log.e("==login  已有此用户记录  替换用户信息 成功==");

			} catch (SQLException e) {
				Log.e("==login  已有此用户记录  替换用户异常=");
				e.printStackTrace();
			}
		}
	}

}
