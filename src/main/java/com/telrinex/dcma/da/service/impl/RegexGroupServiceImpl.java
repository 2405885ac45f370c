package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.da.dao.RegexGroupDao;
import com.telrinex.dcma.da.domain.RegexGroup;
import com.telrinex.dcma.da.domain.RegexPattern;
import com.telrinex.dcma.da.service.RegexGroupService;
import com.telrinex.gxt.core.shared.RandomIdGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link RegexGroupService} over {@link RegexGroupDao}.
 */
@Service
public class RegexGroupServiceImpl implements RegexGroupService {

	@Autowired
	private RegexGroupDao regexGroupDao;

	@Override
	@Transactional(readOnly = true)
	public List<RegexGroup> getAllRegexGroups() {
		// The LinkedHashSet drops duplicate entries from the DAO result and keeps the first
		// occurrence of each.
		final List<RegexGroup> regexGroups = new ArrayList<RegexGroup>(new LinkedHashSet<RegexGroup>(regexGroupDao.getAll()));
		// Sorts by name, ignoring case, with null names last.
		regexGroups.sort(Comparator.comparing(RegexGroup::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return regexGroups;
	}

	@Override
	@Transactional(readOnly = true)
	public RegexGroup getRegexGroupByIdentifier(final String identifier) {
		return regexGroupDao.getRegexGroupByIdentifier(identifier);
	}

	@Override
	@Transactional(readOnly = true)
	public RegexGroup getRegexGroupByName(final String name) {
		return regexGroupDao.getRegexGroupByName(name);
	}

	/**
	 * Finds the group by identifier, then by name, and creates it only when the name is not blank.
	 * Returns false only when no group was found or created.
	 */
	@Override
	@Transactional
	public boolean addRegexPattern(final String groupIdentifier, final String groupName, final RegexPattern regexPattern) {
		RegexGroup regexGroup = null == groupIdentifier ? null : regexGroupDao.getRegexGroupByIdentifier(groupIdentifier);
		if (null == regexGroup && null != groupName) {
			regexGroup = regexGroupDao.getRegexGroupByName(groupName);
		}
		if (null == regexGroup && null != groupName && !groupName.trim().isEmpty()) {
			regexGroup = new RegexGroup();
			// Uses a random identifier when none is given. The stored name is trimmed, although
			// the name lookup above uses it as given.
			regexGroup.setIdentifier(null == groupIdentifier ? String.valueOf(RandomIdGenerator.getIdentifier()) : groupIdentifier);
			regexGroup.setName(groupName.trim());
		}
		if (null != regexGroup) {
			boolean present = false;
			for (final RegexPattern stored : regexGroup.getRegexPatterns()) {
				// Patterns count as duplicates when their strings are equal, and two nulls also
				// count as equal. A duplicate is not added, but the group is still saved.
				present = present || Objects.equals(stored.getPattern(), regexPattern.getPattern());
			}
			if (!present) {
				regexPattern.setRegexGroup(regexGroup);
				regexGroup.getRegexPatterns().add(regexPattern);
			}
			regexGroupDao.saveOrUpdate(regexGroup);
		}
		return null != regexGroup;
	}

	@Override
	@Transactional
	public void saveRegexGroup(final RegexGroup regexGroup) {
		regexGroupDao.saveOrUpdate(regexGroup);
	}

	@Override
	@Transactional
	public void removeRegexGroup(final RegexGroup regexGroup) {
		regexGroupDao.remove(regexGroup);
	}
}
