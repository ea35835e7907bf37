/*
 * Keeps stored-file content as objects in one S3 bucket, each named by a random UUID. A
 * StoredFile's metadata is the string "bucket/key", and S3ObjectDescriptor builds and parses it.
 * Copy, delete and upload go through the returned action's confirm(), so S3 is touched only once
 * the caller confirms. Before confirm, store holds the content in a local temporary file.
 * initialize runs after injection and sets bucketName and s3client, which every other method
 * relies on.
 */
package org.alnovel.impl.storage;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.util.Properties;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.StoredFileException;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;

/**
 * A stored file content manager which store the content in the Amazon S3 cloud (Simple Storage Service).
 * It uses the following stored-file content manager properties:
 * <ul>
 * <li>accessKeyId: the access key id</li>
 * <li>secretAccessKey: the secret access key</li>
 * <li>bucketName: S3 bucket name</li>
 * </ul>
 */
public class AmazonS3StoredFileContentManagerImpl implements StoredFileContentManager {
    
    private static final Logger logger = LoggerFactory.getLogger(AmazonS3StoredFileContentManagerImpl.class);

    private static final String ACCESS_KEY_ID_PROPERTY = "accessKeyId";
    private static final String SECRET_ACCESS_KEY_PROPERTY = "secretAccessKey";
    private static final String BUCKET_NAME_PROPERTY = "bucketName";

    @Autowired
    private AlnovelProperties alnovelProperties;

    private String bucketName;
    private AmazonS3 s3client;

    @Override
    public SaveStoredFileContentAction copy(final String storageDirectory, final Object sourceMetadata) {
        final S3ObjectDescriptor target = newDescriptor();
        final Object tMetadata = target.metadata();
        // The same "bucket/key" string serves as both the metadata and the key.
        return new DelayedSaveStoredFileContentAction(tMetadata, (String) tMetadata) {
            @Override
            public void confirm() {
                S3ObjectDescriptor sourceDescriptor = toDescriptor((String) sourceMetadata);
                s3client.copyObject(sourceDescriptor.bucketName(), sourceDescriptor.key(), target.bucketName(), target.key());
            }
        };
    }

    @Override
    public String getKey(StoredFile storedFile) throws StoredFileException {
        return (String) getMetadata(storedFile);
    }

    @Override
    public Object getMetadata(StoredFile storedFile) throws StoredFileException {
        return storedFile.getMetadata();
    }

    @Override
    public SerializableInputStream open(Object metadata) {
        try {
            S3ObjectDescriptor descriptor = toDescriptor((String) metadata);
            S3Object object = s3client.getObject(descriptor.bucketName(), descriptor.key());
            SerializableInputStream in = new SerializableInputStream(object.getObjectContent());
            in.forceCopyToFile();
            return in;
        } catch (Exception e) {
            throw new StoredFileException(String.format("Error retrieving file from %s", metadata), e);
        }
    }

    @Override
    public StoredFileContentAction remove(final Object metadata) {
        return new DelayedStoredFileContentAction() {
            @Override
            public void confirm() {
                S3ObjectDescriptor descriptor = toDescriptor((String) metadata);
                s3client.deleteObject(descriptor.bucketName(), descriptor.key());
            }
        };
    }

    @Override
    public boolean requiresPersistentStoredFileToSetMetadata() {
        return false;
    }

    @Override
    public boolean supportStorageDirectories() {
        // Objects are named in a single bucket
        return false;
    }

    @Override
    public void setMetadata(StoredFile storedFile, Object metadata) throws StoredFileException {
        // Only String metadata is accepted; any other type fails the cast with ClassCastException.
        storedFile.setMetadata((String) metadata);
    }

    @Override
    public SaveStoredFileContentAction store(final String storageDirectory, final SerializableInputStream in) {
        final S3ObjectDescriptor descriptor = newDescriptor();
        try {
            final File tmp = in.file();
            return new SaveStoredFileContentAction() {

                @Override
                public void cancel() {
                    tmp.delete();
                }

                @Override
                public void confirm() {
                    // The finally block closes the stream and deletes the temp file even if
                    // putObject throws, so a failed upload can't be retried with this same action.
                    try {
                        s3client.putObject(descriptor.bucketName(), descriptor.key(), tmp);
                    } finally {
                        IOHelper.close(in);
                        tmp.delete();
                    }
                }

                @Override
                public String key() {
                    return (String) metadata();
                }

                @Override
                public Object metadata() {
                    return descriptor.metadata();
                }
            };
        } catch (Exception e) {
            // The only step in the try that can throw before the action is built is in.file().
            throw new StoredFileException(String.format("Error storing from stream to '%s'", descriptor.metadata()), e);
        }
    }

    @PostConstruct
    private void initialize() {
        Properties properties = alnovelProperties.getStoredFileContentManagerProperties();

        String id = properties.getProperty(ACCESS_KEY_ID_PROPERTY);
        String secret = properties.getProperty(SECRET_ACCESS_KEY_PROPERTY);
        bucketName = properties.getProperty(BUCKET_NAME_PROPERTY);
        logger.info(String.format("Initializing content manager: <alias=%s, bucketName=%s>",
                AlnovelProperties.getStoredFileContentManagerAlias(getClass().getName()), bucketName));

        s3client = AmazonS3ClientBuilder.standard()
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(id, secret)))
                .build();
        try {
            if (!s3client.doesBucketExistV2(bucketName)) {
                s3client.createBucket(bucketName);
            } else {
                s3client.getBucketAcl(bucketName);
            }
        } catch (AmazonClientException e) {
            // details is appended straight after "storage". A network or other client error leaves
            // it empty, so the message ends at "Error initializing S3 storage".
            String details = "";
            if (e instanceof AmazonServiceException) {
                int code = ((AmazonServiceException) e).getStatusCode();

                try {
                    // HttpStatus.valueOf throws IllegalArgumentException for a code Spring does
                    // not know. The catch below then reports the raw number.
                    HttpStatus statusCode = HttpStatus.valueOf(code);

                    switch (statusCode) {
                        case NOT_FOUND:
                            details = ". Bucket not found.";
                            break;
                        // For example, a 403 gives "Error initializing S3 storage. Bucket not
                        // accessible. Possibly because…".
                        case FORBIDDEN:
                            details = ". Bucket not accessible. Possibly because the bucket name is not available (it must be unique for all users). Please select a different name and try again.";
                            break;
                        default:
                            details = String.format("Service error (http status code=%s)", statusCode);
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    details = String.format("Unknown service error (code=%s)", code);
                }
            }
            throw new IllegalStateException(String.format("Error initializing S3 storage%s", details), e);
        }
    }

    /**
     * Constructs a new descriptor for a new object
     */
    private S3ObjectDescriptor newDescriptor() {
        // A UUID string contains no "/", so the metadata built from it splits back into exactly
        // the bucket and the key.
        return new S3ObjectDescriptor(bucketName, UUID.randomUUID().toString());
    }

    /**
     * Converts from a descriptor string into a S3ObjectDescriptor
     */
    private S3ObjectDescriptor toDescriptor(final String metadata) {
        return new S3ObjectDescriptor(metadata);
    }

    /**
     * Contains the data stored into a string like: [bucket name]/[object key]
     */
    private static class S3ObjectDescriptor extends Pair<String, String> {
        private static final long serialVersionUID = 1L;

        private S3ObjectDescriptor(String metadata) {
            // StringUtils.split skips empty tokens, so "docs/abc" and "docs//abc" both yield
            // bucket "docs" and key "abc". Any token after the second is ignored.
            String[] tmp = StringUtils.split(metadata, "/");
            setFirst(tmp[0]);
            setSecond(tmp[1]);
        }

        private S3ObjectDescriptor(String bucketName, String key) {
            setFirst(bucketName);
            setSecond(key);
        }

        String bucketName() {
            return getFirst();
        }

        String key() {
            return getSecond();
        }

        String metadata() {
            return bucketName() + "/" + key();
        }
    }

}
