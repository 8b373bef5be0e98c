/*
 * Sorts team members by their first-character string, with "@" placed before every other value and
 * "#" after every other value. All other pairs use plain String ordering.
 */
package com.jalmetec.lionKing.utils.sidebar;

import com.jalmetec.lionKing.bean.ManageTeamMemberInfo;

import java.util.Comparator;

/**
 * 排序比较类
 */
public class PinyinComparator implements Comparator<ManageTeamMemberInfo> {

	@Override
	public int compare(ManageTeamMemberInfo lhs, ManageTeamMemberInfo rhs) {
		// Example: "@" against "B" gives -1, and "A" against "#" also gives -1.
		if (lhs.getFirstChar().equals("@") || rhs.getFirstChar().equals("#")) {
			return -1;
		} else if (lhs.getFirstChar().equals("#") || rhs.getFirstChar().equals("@")) {
			return 1;
		} else {
			return lhs.getFirstChar().compareTo(rhs.getFirstChar());
		}
	}
}
