package com.ralrefen.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * JSON 与实体之间的反射赋值
 */
public class ReflectionUtil {

	/**
	 * 按字段名把 JSON 的值写入对象的每个 String 字段（非 static）。JSON 的 null 读作 "null"；
	 * 缺少某个键时 getString 抛出异常。
	 * 
	 * @param json
	 *            数据
	 * @param object
	 *            要填充的实体
	 * @return 填充后的实体
	 * @throws Exception
	 */
	public static Object json2object(JSONObject json, Object object)
			throws Exception {
		for (Field field : object.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())
					|| field.getType() != String.class) {
				continue;
			}
			field.setAccessible(true);
			field.set(object, json.getString(field.getName()));
		}
		return object;
	}
}
