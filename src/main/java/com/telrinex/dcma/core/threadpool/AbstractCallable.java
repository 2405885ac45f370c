package com.telrinex.dcma.core.threadpool;

import java.util.concurrent.Callable;

/**
 * Task with a result run by a {@link BatchInstanceThread} (see {@link BatchInstanceThread#execute(boolean)}).
 * 
 * @param <T> the type of the result
 */
public abstract class AbstractCallable<T> implements Callable<T> {
}
