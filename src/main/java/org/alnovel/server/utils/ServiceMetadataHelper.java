/*
 * Scans every classpath root for classes under org.alnovel.services and builds one ServiceMetadata
 * per service interface it accepts. The scan runs on the first call to get and its result is kept
 * in a static field for later calls. Each class file is read through Spring's metadata reader,
 * then loaded with Class.forName only if it is an interface. Non-interfaces, classes that fail to
 * load and interfaces rejected by ServiceHelper.isInstantiable are skipped.
 */
package org.alnovel.server.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.services.Service;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ServiceHelper;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.ClassMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.SystemPropertyUtils;

public class ServiceMetadataHelper {

    /**
     * Null until the first get call fills it; afterwards the same list is returned every time.
     */
    private static List<ServiceMetadata> metadata;

    public static List<ServiceMetadata> get() {
        if (metadata == null) {
            try {
                metadata = readMetadata();
            } catch (final IOException e) {
                // The checked scan failure is rethrown unchecked, so get declares no exception,
                // and metadata stays null so a later call scans again.
                throw new UncheckedIOException(e);
            }
        }
        return metadata;
    }

    private static ServiceMetadata getMetadata(final MetadataReader metadataReader) {
        final ClassMetadata classMetadata = metadataReader.getClassMetadata();
        if (classMetadata.isInterface()) {
            final String serviceName = classMetadata.getClassName();
            final Class<? extends Service> serviceInterface;
            try {
                serviceInterface = (Class<? extends Service>) Class.forName(serviceName);
                // Interfaces that ServiceHelper.isInstantiable rejects are dropped, as are any
                // that fail to load or cast below.
                if (!ServiceHelper.isInstantiable(serviceInterface)) {
                    return null;
                }
            } catch (final Exception e) {
                return null;
            }
            // The simple name with its first letter lowered, e.g. UserService becomes userService.
            final String beanName = StringUtils.uncapitalize(serviceInterface.getSimpleName());
            // Keeps only methods whose declaring type is Service or a subtype, sorted by name;
            // overloaded methods give repeated names, which are kept.
            final List<String> operations = CollectionHelper.asStream(serviceInterface.getMethods())
                    .filter(m -> Service.class.isAssignableFrom(m.getDeclaringClass()))
                    .map(Method::getName)
                    .sorted()
                    .collect(Collectors.toList());
            return new ServiceMetadata(beanName, serviceInterface, operations);
        }
        return null;
    }

    private static List<ServiceMetadata> readMetadata() throws IOException {
        final String basePackage = "org.alnovel.services";
        final ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
        final MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(resourcePatternResolver);
        final String packageSearchPath = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX +
                ClassUtils.convertClassNameToResourcePath(SystemPropertyUtils.resolvePlaceholders(basePackage)) +
                "/**/*.class";
        final Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);
        final List<ServiceMetadata> metadata = new ArrayList<>();
        for (final Resource resource : resources) {
            // Unreadable resources are skipped rather than failing the scan.
            if (resource.isReadable()) {
                final MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
                final ServiceMetadata meta = getMetadata(metadataReader);
                if (meta != null) {
                    metadata.add(meta);
                }
            }
        }
        return metadata;
    }

}
