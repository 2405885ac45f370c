package com.telrinex.dcma.da.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.da.domain.BatchClass;

/** A batch class deleted in the batch class screen is no longer offered to the roles it was assigned to (UploadBatch.html). */
public class BatchClassServiceTest {

	@Test
	public void deletedBatchClassIsNotListedForTheUserRoles() {
		try (GenericXmlApplicationContext context = new GenericXmlApplicationContext(
				"classpath:com/telrinex/dcma/workflows/workflow-test-context.xml")) {
			final BatchClassService batchClassService = context.getBean(BatchClassService.class);
			// The group name is unique per run, so classes left on the shared database by earlier
			// runs don't match.
			final Set<String> roles = Collections.singleton("Group" + System.nanoTime());
			// Created in its own committed transaction so the reads below see the row.
			final String identifier = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
				final BatchClass batchClass = new BatchClass();
				batchClass.setName("Deleted copy test " + System.nanoTime());
				batchClass.getAssignedGroups().addAll(roles);
				return batchClassService.createBatchClass(batchClass).getIdentifier();
			});
			assertTrue(identifiers(batchClassService.getAllBatchClassesByUserRoles(roles)).contains(identifier));

			final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(identifier);
			batchClass.setDeleted(true);
			// Deleting only sets the flag. The listing by roles must then leave the class out.
			batchClassService.saveOrUpdate(batchClass);
			assertFalse(identifiers(batchClassService.getAllBatchClassesByUserRoles(roles)).contains(identifier));
		}
	}

	private static List<String> identifiers(final List<BatchClass> batchClasses) {
		return batchClasses.stream().map(BatchClass::getIdentifier).collect(Collectors.toList());
	}
}
